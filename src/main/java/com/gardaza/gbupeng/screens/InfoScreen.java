/*
 * Builds a static help screen on its own stage: a 550x800 background, a title, a centred block of
 * rules text and a MENU button, all drawn through the game's shared batch. Leaving, by MENU or by
 * the back key, switches the game to a new MainMenuScreen and then frees this screen's stage and
 * fonts.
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
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.gardaza.gbupeng.AnswerGame;

/**
 * Opened by SURPRISE on the menu. It tells how the quiz is played.
 */
class InfoScreen implements Screen {
    private Stage stage;
    private BitmapFont font1, font2;
    private AnswerGame game;

    InfoScreen(final AnswerGame game) {
        this.game = game;

        Image background = new Image(new TextureRegion(game.manager.get("11.jpg", Texture.class)));
        background.setSize(550, 800);
        // The world is the background's 550x800, so all layout is in those units; because the
        // stage is handed game.sb it does not own the batch, and disposing the stage leaves it for
        // AnswerGame.
        stage = new Stage(new FillViewport(background.getWidth(), background.getHeight()), game.sb);
        stage.addActor(background);

        font1 = game.fontGeneration(36);
        font2 = game.fontGeneration(24);
        // The shared white style keeps pointing at font2 after this screen disposes it, so a later
        // screen that uses game.style must set its own font first.
        game.style.font = font2;

        Table table = new Table();
        table.setFillParent(true);
        table.padTop(30);
        table.padBottom(100);
        stage.addActor(table);

        table.add(new Label("HOW TO PLAY", new Label.LabelStyle(font1, Color.WHITE))).center().top().space(15).row();
        Label info = new Label("Pick the right answer\nof the four to pass a level.\n\n"
                + "A wrong answer loses the run.\nWatch a video to continue,\nonce a run.\n\n"
                + "SKIP LEVEL shows\nthe right answer in green.\n\n"
                + "Pass every level to win.\nRECORD keeps your best run.",
                new Label.LabelStyle(font2, Color.WHITE));
        info.setAlignment(Align.center);
        // expand() gives the rules text all free height, which pushes MENU down against the
        // 100-unit bottom padding.
        table.add(info).center().expand().row();

        TextButton menu = new TextButton("MENU", game.style);
        menu.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setScreen(new MainMenuScreen(game));
                dispose();
                return false;
            }
        });
        table.add(menu).row();
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
        // The back key is caught so it reaches render instead of being handled by the system.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void render(float delta) {
        // Back goes to the menu, the same as the MENU button.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.F1)) {
            game.setScreen(new MainMenuScreen(game));
            dispose();
        }
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // FillViewport keeps the 550x800 aspect and scales until the window is covered, cropping
        // the side that overflows.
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
        // The background texture is not freed here because the AssetManager owns it.
        stage.dispose();
        font1.dispose();
        font2.dispose();
    }
}
