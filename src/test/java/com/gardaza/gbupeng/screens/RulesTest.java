/*
 * Checks the rules behind the jobs by writing preferences directly, restarting where they must be
 * read at start, then playing: which level opens next, when the saved id is reopened, that the
 * record never falls and how often interstitials show.
 */
package com.gardaza.gbupeng.screens;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import java.util.Arrays;
import org.junit.Test;

/** The rules that the jobs rest on. */
public class RulesTest extends GameHarness {
    private void restart() {
        // Puts live in memory until flushed, and the new start reads the file, so the flush must
        // come first.
        game.preferences.flush();
        game.dispose();
        game = start();
    }

    @Test
    public void theNextLevelIsTheFirstUnpassedInArrayOrder() {
        game.preferences.putBoolean(game.levels[1].id, true);
        restart();
        click("START");
        // One level is passed already, so this is level 2, and levels[0] is the first unpassed.
        assertEquals(Arrays.asList("LEVEL 2", game.levels[0].question), texts().subList(0, 2));
        click(game.levels[0].key);
        assertEquals(Arrays.asList("LEVEL 3", game.levels[2].question), texts().subList(0, 2));
    }

    @Test
    public void theSavedIdIsReopenedOnlyWhileUnpassed() {
        game.preferences.putString("id", game.levels[3].id);
        click("START");
        // The saved id beats array order while its level is unpassed, yet the number reads LEVEL 1
        // since nothing is passed.
        assertEquals(Arrays.asList("LEVEL 1", game.levels[3].question), texts().subList(0, 2));

        click(game.levels[3].key);
        game.preferences.putString("id", game.levels[3].id);
        pressBack();
        click("CONTINUE GAME");
        // Now that levels[3] is passed the saved id is ignored and levels[0], the first unpassed,
        // opens.
        assertEquals(Arrays.asList("LEVEL 2", game.levels[0].question), texts().subList(0, 2));
    }

    @Test
    public void theRecordOnlyRises() {
        game.preferences.putInteger("peak", 7);
        restart();
        click("START");
        click(game.levels[0].key);
        assertEquals(7, game.preferences.getInteger("peak"));
        click(wrong(game.levels[1]));
        click("CONTINUE GAME");
        assertEquals(7, game.preferences.getInteger("peak"));
    }

    @Test
    public void everyThirdLossShowsAnInterstitial() {
        game.appodealController = spy(game.appodealController);
        for (int loss = 1; loss <= 4; loss++) {
            click("START");
            click(wrong(game.levels[0]));
            click("MENU");
            // Counts on the spy are cumulative, so times(1) at the fourth loss means only the
            // third showed one.
            verify(game.appodealController, loss < 3 ? never() : times(1)).showInterstitial();
        }
    }
}
