/*
 * Final screen, reached from nextLevel once every level is passed. It calls game.reset as soon as
 * it is built, then shows a congratulation with an image and a menu button. The button and Back or
 * F1 both lead to the main menu and dispose this screen.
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

class WinScreen implements Screen {
    private Stage stage;
    private BitmapFont font1, font2;
    private AnswerGame game;

    WinScreen(final AnswerGame game) {
        this.game = game;

        // The reset runs in the constructor, before anything is drawn, so it happens even if the
        // player leaves with the back key.
        game.reset();

        Image background = new Image(new TextureRegion(game.manager.get("11.jpg", Texture.class)));
        background.setSize(550, 800);
        stage = new Stage(new FillViewport(background.getWidth(), background.getHeight()), game.sb);
        stage.addActor(background);

        font1 = game.fontGeneration(36);
        font2 = game.fontGeneration(30);
        // Only the plain style is pointed at this screen's font, since the single menu button is
        // the only button using a style here.
        game.style.font = font2;

        Table table = new Table();
        table.setFillParent(true);
        table.padTop(30);
        table.padBottom(100);
        stage.addActor(table);

        table.add(new Label("GOOD JOB", new Label.LabelStyle(font1, Color.WHITE))).center().top().space(15).row();
        table.add(new Label("YOU WIN", new Label.LabelStyle(font1, Color.WHITE))).center().top().expand().row();
        Image img = new Image(new TextureRegion(game.manager.get("a2.png", Texture.class)));
        float height = 450;
        // Height is fixed at 450 with the width taken from the texture's aspect ratio; for
        // example, a 300x450 texture stays 300 wide.
        float width = img.getPrefWidth() / img.getPrefHeight() * height;
        table.add(img).size(width, height).center().top().expand().row();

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
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void render(float delta) {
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
    }
}
