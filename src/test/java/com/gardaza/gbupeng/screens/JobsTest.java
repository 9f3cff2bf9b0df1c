/*
 * Plays the game as a player would from empty preferences, clicking from the menu through levels,
 * losses, continues and the end of a run. After each step it checks the shown screen class, the
 * visible texts in tree order and what was written to the preferences, restarting through start()
 * where progress must survive.
 */
package com.gardaza.gbupeng.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.gardaza.gbupeng.Level;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** One test for each job of jobs.md, J1 to J12, as the player runs it. */
public class JobsTest extends GameHarness {
    private Texture shown(Image image) {
        // Assumes the Image draws a TextureRegionDrawable and returns the texture behind it, so
        // assertSame can compare with the AssetManager's own texture.
        return ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture();
    }

    private void winTheRun() {
        click("START");
        for (Level level : game.levels) {
            // From a fresh run, START and each right answer open levels in array order, so
            // clicking every key in that order wins.
            click(level.key);
        }
    }

    @Test
    public void j1StartShowsTheMenu() {
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertEquals(Arrays.asList("QUIZ ABOUT PUBG", "RECORD: 0", "START", "SURPRISE"), texts());
        // Index 1 because the background image is added first and so comes first in tree order.
        assertSame(game.manager.get("a3.png", Texture.class), shown(visible(Image.class).get(1)));
    }

    @Test
    public void j2PlayOpensTheFirstLevelAndSavesItsId() {
        click("START");
        Level first = game.levels[0];
        assertTrue(game.getScreen() instanceof GameScreen);
        assertEquals(Arrays.asList("LEVEL 1", first.question, first.answer1, first.answer2, first.answer3,
                first.answer4, "SKIP LEVEL"), texts());
        assertEquals(first.id, game.preferences.getString("id"));
        assertTrue(game.preferences.getBoolean("start"));
    }

    @Test
    public void j3RightAnswerPassesTheLevel() {
        click("START");
        click(game.levels[0].key);
        assertTrue(game.preferences.getBoolean(game.levels[0].id));
        // The record rises to 1 with the first right answer, without waiting for the run to end.
        assertEquals(1, game.preferences.getInteger("peak"));
        assertEquals(Arrays.asList("LEVEL 2", game.levels[1].question), texts().subList(0, 2));
    }

    @Test
    public void j4WrongAnswerLoses() {
        click("START");
        Level first = game.levels[0];
        click(wrong(first));
        assertTrue(game.getScreen() instanceof LoseScreen);
        assertEquals(Arrays.asList("YOU LOSE", first.question, "CORRECT ANSWER:\n" + first.key, "CONTINUE GAME",
                "MENU"), texts());
        assertFalse(game.preferences.getBoolean(first.id));
    }

    @Test
    public void j5SkipLevelTurnsTheRightAnswerGreen() {
        click("START");
        Screen level = game.getScreen();
        Level first = game.levels[0];
        click("SKIP LEVEL");
        // The same screen instance stays; only button styles change, compared by identity with the
        // game's shared styles.
        assertSame(level, game.getScreen());
        assertSame(game.greenStyle, button(first.key).getStyle());
        assertSame(game.style, button(wrong(first)).getStyle());
        assertFalse(first.passed);
    }

    @Test
    public void j6ContinueOnceThenTheSecondLossResets() {
        click("START");
        click(wrong(game.levels[0]));
        click("CONTINUE GAME");
        assertEquals(Arrays.asList("LEVEL 2", game.levels[1].question), texts().subList(0, 2));
        assertTrue(game.preferences.getBoolean("lose"));
        // After the continue the lost level counts as passed, so the run goes on at LEVEL 2, and
        // "lose" marks the one continue as used.
        assertTrue(game.preferences.getBoolean(game.levels[0].id));

        click(wrong(game.levels[1]));
        assertEquals(Arrays.asList("YOU LOSE", game.levels[1].question, "CORRECT ANSWER:\n" + game.levels[1].key,
                "MENU"), texts());
        assertFalse(game.preferences.contains(game.levels[0].id));
        assertFalse(game.preferences.contains("lose"));
    }

    @Test
    public void j7GiveUpResetsAndKeepsTheRecord() {
        click("START");
        click(game.levels[0].key);
        click(wrong(game.levels[1]));
        click("MENU");
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertEquals(Arrays.asList("QUIZ ABOUT PUBG", "RECORD: 1", "START", "SURPRISE"), texts());
        assertFalse(game.levels[0].passed);
        assertFalse(game.preferences.contains(game.levels[0].id));
        assertFalse(game.preferences.contains("id"));
        assertEquals(1, game.preferences.getInteger("peak"));
    }

    @Test
    public void j8WinAfterTheLastLevel() {
        winTheRun();
        assertTrue(game.getScreen() instanceof WinScreen);
        assertEquals(Arrays.asList("GOOD JOB", "YOU WIN", "MENU"), texts());
        assertSame(game.manager.get("a2.png", Texture.class), shown(visible(Image.class).get(1)));
        assertFalse(game.preferences.contains(game.levels[0].id));
        assertEquals(game.levels.length, game.preferences.getInteger("peak"));

        click("MENU");
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void j9SurpriseOpensTheInfoScreen() {
        click("SURPRISE");
        assertTrue(game.getScreen() instanceof InfoScreen);
        assertEquals("HOW TO PLAY", texts().get(0));
        click("MENU");
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void j10BackKeyOnEveryScreen() {
        click("START");
        click(game.levels[0].key);
        pressBack();
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        // Back from a level keeps progress, so the menu then offers the CONTINUE GAME button
        // clicked next.
        assertTrue(game.preferences.getBoolean(game.levels[0].id));

        click("CONTINUE GAME");
        click(wrong(game.levels[1]));
        pressBack();
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        // Back on the lose screen resets the run even though a continue was still on offer there.
        assertFalse(game.preferences.contains(game.levels[0].id));

        winTheRun();
        pressBack();
        assertTrue(game.getScreen() instanceof MainMenuScreen);

        click("SURPRISE");
        pressBack();
        assertTrue(game.getScreen() instanceof MainMenuScreen);

        pressBack();
        // Back on the menu itself exits, seen through the spied Gdx.app.
        verify(Gdx.app).exit();
    }

    @Test
    public void j11ProgressComesBackAfterARestart() {
        click("START");
        click(game.levels[0].key);
        click(wrong(game.levels[1]));
        click("CONTINUE GAME");
        game.dispose();

        game = start();
        // Two passed levels give RECORD: 2, and with a run saved the menu's first button reads
        // CONTINUE GAME instead of START.
        assertEquals(Arrays.asList("QUIZ ABOUT PUBG", "RECORD: 2", "CONTINUE GAME", "SURPRISE"), texts());
        click("CONTINUE GAME");
        assertEquals(Arrays.asList("LEVEL 3", game.levels[2].question), texts().subList(0, 2));
        // "lose" came back too: this loss offers no continue.
        click(wrong(game.levels[2]));
        assertFalse(texts().contains("CONTINUE GAME"));
    }

    @Test
    public void j12LevelImageIs300UnitsTallAndOnlyWhereNamed() {
        click("START");
        // Holds only while levels[0] names no image, leaving the background as the one visible
        // Image.
        assertEquals(1, visible(Image.class).size());
        Level withImage = null;
        for (Level level : game.levels) {
            if (!level.image.equals("")) {
                withImage = level;
                break;
            }
            // Levels without an image are passed with their key, so the loop stops on the first
            // level that names one; if none does, withImage stays null.
            click(level.key);
        }
        Texture texture = game.manager.get(withImage.image, Texture.class);
        assertShows300UnitsTall(texture);
        // The lose screen shows the same image.
        click(wrong(withImage));
        assertShows300UnitsTall(texture);
    }

    private void assertShows300UnitsTall(Texture texture) {
        // A rendered frame runs the table layout that sets the image's size before it is measured.
        game.render();
        List<Image> images = visible(Image.class);
        assertEquals(2, images.size());
        assertSame(texture, shown(images.get(1)));
        assertEquals(300, images.get(1).getHeight(), 0.01);
        // The width keeps the texture's aspect at a 300-unit height: a 600x400 texture would show
        // 450 units wide.
        assertEquals(300f * texture.getWidth() / texture.getHeight(), images.get(1).getWidth(), 0.01);
    }
}
