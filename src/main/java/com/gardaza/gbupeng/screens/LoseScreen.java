/*
 * Shows the question the player missed together with the correct answer, and offers two ways out.
 * The menu button calls game.reset before returning to the main menu. The continue button, after a
 * rewarded video, marks the level passed and moves on as if it had been answered. The continue
 * offer depends on game.lose, which nextLevel sets and persists, so it appears only while that
 * flag is false; show counts visits in game.notCorAnsQue and triggers an interstitial once the
 * count passes 2.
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

class LoseScreen implements Screen {
    private Stage stage;
    private BitmapFont font1, font2;
    private AnswerGame game;
    private Level level;
    /**
     * Path of the question image this screen loaded, or empty; dispose checks it before unloading.
     */
    private String image = "";

    LoseScreen(final AnswerGame game, final Level level) {
        this.game = game;
        this.level = level;

        Image background = new Image(new TextureRegion(game.manager.get("11.jpg", Texture.class)));
        background.setSize(550, 800);
        stage = new Stage(new FillViewport(background.getWidth(), background.getHeight()), game.sb);
        stage.addActor(background);

        font1 = game.fontGeneration(36);
        font2 = game.fontGeneration(30);
        game.style.font = font2;
        game.yellowStyle.font = font2;

        Table table = new Table();
        table.setFillParent(true);
        table.padTop(30);
        table.padBottom(100);
        stage.addActor(table);

        table.add(new Label("YOU LOSE", new Label.LabelStyle(font1, Color.WHITE))).center().top().space(15).row();
        // Empty expanding cells above the question and below the answer spread the content
        // vertically.
        table.add().expand().row();
        Label question = new Label(level.question, new Label.LabelStyle(font2, Color.WHITE));
        question.setAlignment(Align.center);
        table.add(question).center().space(5).expand().row();
        if (!level.image.equals("")) {
            TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
            param.minFilter = Texture.TextureFilter.Linear;
            param.magFilter = Texture.TextureFilter.Linear;
            game.manager.load(level.image, Texture.class, param);
            game.manager.finishLoading();
            Image img = new Image(new TextureRegion(game.manager.get(level.image, Texture.class)));
            float size = 300;
            // Uses the same fixed height of 300 as the game screen, with the width scaled by the
            // texture's aspect ratio.
            float width = img.getPrefWidth() / img.getPrefHeight() * size;
            table.add(img).size(width, size).center().space(5).row();
            image = level.image;
        }
        // level.key is the answer text that GameScreen compares button labels against; here it
        // appears under a line break.
        Label correct = new Label("CORRECT ANSWER:\n" + level.key, new Label.LabelStyle(font2, Color.WHITE));
        correct.setAlignment(Align.center);
        table.add(correct).center().space(5).expand().row();
        table.add().expand().row();
		
        final TextButton continueGame = new TextButton("CONTINUE GAME", game.yellowStyle);
        continueGame.setTouchable(Touchable.disabled);
        continueGame.setVisible(false);
        // Continue is offered only while game.lose is false. Once a continue has been used,
        // nextLevel sets that flag, so a later loss takes the else branch and calls game.reset
        // instead.
        if (!game.lose) {
            game.appodealController.checkLoadRewardedVideo(new Runnable() {
                @Override
                public void run() {
                    continueGame.setTouchable(Touchable.enabled);
                    continueGame.setVisible(true);
                }
            });
        } else {
            game.reset();
        }
        continueGame.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.appodealController.showRewardedVideo(new Runnable() {
                    @Override
                    public void run() {
                        // The reward counts as a correct answer: nextLevel advances and switches
                        // screens before this screen is disposed.
                        nextLevel();
                        dispose();
                        continueGame.setTouchable(Touchable.disabled);
                        continueGame.setVisible(false);
                        game.appodealController.checkLoadRewardedVideo(new Runnable() {
                            @Override
                            public void run() {
                                continueGame.setTouchable(Touchable.enabled);
                                continueGame.setVisible(true);
                            }
                        });
                    }
                });
                return false;
            }
        });
        table.add(continueGame).space(5).row();

        TextButton menu = new TextButton("MENU", game.style);
        menu.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.reset();
                game.setScreen(new MainMenuScreen(game));
                dispose();
                return false;
            }
        });
        table.add(menu).row();
    }

    /**
     * Works like GameScreen.nextLevel but also sets game.lose and stores it under the lose key, so
     * the used continue survives restarts along with peak and the level's passed flag.
     */
    private void nextLevel() {
        game.level++;
        game.lose = true;
        level.passed = true;
        game.peak = game.level > game.peak ? game.level : game.peak;
        game.preferences.putInteger("peak", game.peak);
        game.preferences.putBoolean("lose", true);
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
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);
        // Counts arrivals at this screen; when the count exceeds 2, an interstitial is shown and
        // the count restarts, so starting from 0 the ad comes on the third show.
        game.notCorAnsQue++;
        if (game.notCorAnsQue > 2) {
            game.appodealController.showInterstitial();
            game.notCorAnsQue = 0;
        }
    }

    @Override
    public void render(float delta) {
        // Back or F1 abandons the run the same way as the menu button, calling game.reset first.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.F1)) {
            game.reset();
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
        if (!image.equals("")) game.manager.unload(image);
    }
}
