/*
 * Shows one quiz question with four answer buttons and sends the player on from there. A tap on
 * the answer equal to level.key records progress in nextLevel, which opens the next unpassed level
 * or the win screen; any other tap opens LoseScreen for the same level. The constructor builds the
 * whole scene2d table, loads the optional question image synchronously and saves level.id to
 * preferences so the menu can resume here. When a rewarded video reports loaded, a skip button
 * appears that paints the correct answer green. After each transition the screen disposes its
 * stage, its two fonts and the image it loaded.
 */
package com.gardaza.gbupeng.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.gardaza.gbupeng.AnswerGame;
import com.gardaza.gbupeng.Level;

class GameScreen implements Screen {
    private Stage stage;
    private BitmapFont font1, font2;
    private Level level;
    private AnswerGame game;
    /**
     * Asset path of the question image this screen loaded, or empty when none was loaded; dispose
     * only unloads it from the manager when it is non-empty.
     */
    private String image = "";
    /**
     * The answer button whose text equals level.key, set while the buttons are built; it stays
     * null if no answer matches, and then the skip reward highlights nothing.
     */
    private TextButton correct = null;

    GameScreen(final AnswerGame game, final Level level) {
        this.game = game;
        this.level = level;

        Image background = new Image(new TextureRegion(game.manager.get("11.jpg", Texture.class)));
        background.setSize(550, 800);
        // The stage's virtual size is the 550x800 background size, so every layout number below is
        // in those units, and FillViewport scales that area to fill the window.
        stage = new Stage(new FillViewport(background.getWidth(), background.getHeight()), game.sb);
        stage.addActor(background);

        font1 = game.fontGeneration(36);
        font2 = game.fontGeneration(30);
        // The button styles live on the game object and are shared by all screens, so each screen
        // points them at its own newly generated font before creating buttons.
        game.style.font = font2;
        game.yellowStyle.font = font2;
        game.greenStyle.font = font2;

        Table table = new Table();
        table.setFillParent(true);
        table.padTop(30);
        table.padBottom(100);
        stage.addActor(table);

        // game.level is zero-based, so the header shows it plus one; for example, 0 reads as LEVEL
        // 1.
        table.add(new Label("LEVEL " + (game.level + 1), new Label.LabelStyle(font1, Color.WHITE))).center().top().space(15).row();
        Label question = new Label(level.question, new Label.LabelStyle(font2, Color.WHITE));
        question.setAlignment(Align.center);
        table.add(question).center().space(5).expand().row();
        // Levels without a picture carry an empty image string and skip this whole block.
        if (!level.image.equals("")) {
            TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
            param.minFilter = Texture.TextureFilter.Linear;
            param.magFilter = Texture.TextureFilter.Linear;
            game.manager.load(level.image, Texture.class, param);
            // finishLoading blocks until the texture is ready, so the get on the next line can
            // return it at once.
            game.manager.finishLoading();
            Image img = new Image(new TextureRegion(game.manager.get(level.image, Texture.class)));
            float size = 300;
            // Keeps the picture's aspect ratio at a fixed height of 300: a 400x200 texture gives
            // 400 / 200 * 300 = 600 wide.
            float width = img.getPrefWidth() / img.getPrefHeight() * size;
            table.add(img).size(width, size).center().space(5).row();
            image = level.image;
        }
        // An empty expanding cell pushes the answer buttons toward the bottom of the table.
        table.add().expand().row();

        TextButton answer1Button = new TextButton(level.answer1, game.style);
        answer1Button.addListener(new ClickListener() {
            // Acting in touchDown and returning false makes the answer register on press; the
            // chosen branch swaps screens, and then this screen disposes itself.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (level.answer1.equals(level.key)) {
                    nextLevel();
                } else {
                    game.setScreen(new LoseScreen(game, level));
                }
                dispose();
                return false;
            }
        });
        table.add(answer1Button).space(5).row();
        // Records which button holds the key; the same check follows each of the four answers, so
        // if several match, the last one wins.
        if (level.answer1.equals(level.key)) {
            correct = answer1Button;
        }

        TextButton answer2Button = new TextButton(level.answer2, game.style);
        answer2Button.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (level.answer2.equals(level.key)) {
                    nextLevel();
                } else {
                    game.setScreen(new LoseScreen(game, level));
                }
                dispose();
                return false;
            }
        });
        table.add(answer2Button).space(5).row();
        if (level.answer2.equals(level.key)) {
            correct = answer2Button;
        }

        TextButton answer3Button = new TextButton(level.answer3, game.style);
        answer3Button.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (level.answer3.equals(level.key)) {
                    nextLevel();
                } else {
                    game.setScreen(new LoseScreen(game, level));
                }
                dispose();
                return false;
            }
        });
        table.add(answer3Button).space(5).row();
        if (level.answer3.equals(level.key)) {
            correct = answer3Button;
        }
		
		TextButton answer4Button = new TextButton(level.answer4, game.style);
        answer4Button.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (level.answer4.equals(level.key)) {
                    nextLevel();
                } else {
                    game.setScreen(new LoseScreen(game, level));
                }
                dispose();
                return false;
            }
        });
        table.add(answer4Button).space(5).row();
        if (level.answer4.equals(level.key)) {
            correct = answer4Button;
        }

        // Hidden and not touchable until the rewarded-video check calls back, so the player cannot
        // tap it while no video is available.
        final TextButton skipLevel = new TextButton("SKIP LEVEL", game.yellowStyle);
        skipLevel.setTouchable(Touchable.disabled);
        skipLevel.setVisible(false);
        game.appodealController.checkLoadRewardedVideo(new Runnable() {
            @Override
            public void run() {
                skipLevel.setTouchable(Touchable.enabled);
                skipLevel.setVisible(true);
            }
        });
        skipLevel.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The reward only restyles the correct button green and does not advance the
                // level, so the player still has to tap that answer to move on; the skip button is
                // then hidden again and re-armed by a fresh load check.
                game.appodealController.showRewardedVideo(new Runnable() {
                    @Override
                    public void run() {
                        if (correct != null) {
                            correct.setStyle(game.greenStyle);
                        }
                        skipLevel.setTouchable(Touchable.disabled);
                        skipLevel.setVisible(false);
                        game.appodealController.checkLoadRewardedVideo(new Runnable() {
                            @Override
                            public void run() {
                                skipLevel.setTouchable(Touchable.enabled);
                                skipLevel.setVisible(true);
                            }
                        });
                    }
                });
                return false;
            }
        });
        table.add(skipLevel).row();
		
		// Saving the current level id lets the main menu's play button resume at this level.
		game.preferences.putString("id", level.id);
        game.preferences.flush();
    }

    /**
     * Marks the current level passed and raises game.level, while peak keeps the highest value
     * reached; for example, moving from level 4 to 5 with peak 3 gives peak 5. Peak and the
     * per-level flag are flushed before game.levels is scanned in array order for the first
     * unpassed entry, which opens next; when every level is passed, the win screen follows.
     */
    private void nextLevel() {
        game.level++;
        level.passed = true;
        game.peak = game.level > game.peak ? game.level : game.peak;
        game.preferences.putInteger("peak", game.peak);
        game.preferences.putBoolean(level.id, true);
        game.preferences.flush();
        for (Level l : game.levels) {
            if (!l.passed) {
                game.setScreen(new GameScreen(game, l));
                return;
            }
        }
        game.setScreen(new WinScreen(game));
    }

    @Override
    public void show() {
        // Routes input to this stage and catches the back key so that render handles it instead of
        // the system.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void render(float delta) {
        // Back on a device or F1 on desktop returns to the main menu.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.F1)) {
            game.setScreen(new MainMenuScreen(game));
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
        // Only the texture this screen loaded is unloaded; the background texture taken from the
        // manager stays loaded.
        if (!image.equals("")) game.manager.unload(image);
    }
}
