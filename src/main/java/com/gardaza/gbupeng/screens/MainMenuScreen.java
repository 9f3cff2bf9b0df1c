/*
 * Entry menu that shows the saved peak and two buttons: one opens InfoScreen, and the play button
 * rebuilds game.level from the levels' passed flags and resumes at the saved level. The play
 * button reads CONTINUE GAME once its first press has set the start preference. Back or F1 exits
 * the app.
 */
package com.gardaza.gbupeng.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.gardaza.gbupeng.AnswerGame;
import com.gardaza.gbupeng.Level;

public class MainMenuScreen implements Screen {
    private Stage stage;
    private BitmapFont font1, font2;

    public MainMenuScreen(final AnswerGame game) {
        Image background = new Image(new TextureRegion(game.manager.get("11.jpg", Texture.class)));
        background.setSize(550, 800);
        stage = new Stage(new FillViewport(background.getWidth(), background.getHeight()), game.sb);
        stage.addActor(background);

        font1 = game.fontGeneration(36);
        font2 = game.fontGeneration(30);
        game.style.font = font2;
        game.yellowStyle.font = font2;
        game.greenStyle.font = font2;

        Table table = new Table();
        table.setFillParent(true);
        table.padTop(30);
        table.padBottom(100);
        stage.addActor(table);

        table.add(new Label("QUIZ ABOUT PUBG", new Label.LabelStyle(font1, Color.WHITE))).center().top().space(15).row();
        table.add(new Label("RECORD: " + game.peak, new Label.LabelStyle(font1, Color.WHITE))).center().top().expand().row();
        Image img = new Image(new TextureRegion(game.manager.get("a3.png", Texture.class)));
        float height = 440;
        // Width follows the texture's aspect ratio at a height of 440; for example, a 220x440
        // texture becomes 220 wide.
        float width = img.getPrefWidth() / img.getPrefHeight() * height;
        table.add(img).size(width, height).center().top().expand().row();

        TextButton play = new TextButton(game.preferences.getBoolean("start", false) ? "CONTINUE GAME" : "START", game.style);
        play.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.preferences.putBoolean("start", true);
                game.preferences.flush();
                // game.level is recounted from zero as the number of passed levels, so it matches
                // saved progress whatever its earlier value was.
                game.level = 0;
                Level level = null;
                String id = game.preferences.getString("id", "x");
                for (Level l : game.levels) {
                    if (l.passed) {
                        game.level++;
                    } else {
                        // Picks the first unpassed level whose id matches the one GameScreen
                        // saved; passed levels are never chosen here.
                        if (level == null && l.id.equals(id)) {
                            level = l;
                        }
                    }
                }
                // Falls back to the first entry of game.levels when no unpassed level matches the
                // saved id. For example, with A passed and B unpassed and saved, game.level
                // becomes 1 and B opens.
                game.setScreen(new GameScreen(game, level == null ? game.levels[0] : level));
                dispose();
                return false;
            }
        });
        table.add(play).space(5).row();

        TextButton surprise = new TextButton("SURPRISE", game.yellowStyle);
        surprise.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setScreen(new InfoScreen(game));
                dispose();
                return false;
            }
        });
        table.add(surprise).space(5).row();
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void render(float delta) {
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.F1)) {
            // Back or F1 on the menu asks the application to exit.
            Gdx.app.exit();
            dispose();
        }
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        stage.dispose();
        font1.dispose();
		font2.dispose();
    }
}
