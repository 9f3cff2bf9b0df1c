package com.gardaza.gbupeng;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ScreenUtils;
import com.gardaza.gbupeng.screens.MainMenuScreen;

/**
 * The game class that the backend runs. It holds the assets, button styles, levels and progress
 * that every screen shares. Progress is saved in the preferences: a flag for each passed level
 * under its id, "peak" (the record), "lose" (the continue of this run is used), "start" and "id".
 */
public class AnswerGame extends Game {
    public AssetManager manager;
    public SpriteBatch sb;
    public TextButton.TextButtonStyle style, yellowStyle, greenStyle;
    public Preferences preferences;
    public Level[] levels;
    public int level, peak, notCorAnsQue;
    public boolean lose;
    public AppodealController appodealController;
    private FreeTypeFontGenerator generator;

    public AnswerGame(AppodealController appodealController) {
        this.appodealController = appodealController;
    }

    @Override
    public void create() {
        sb = new SpriteBatch();
        manager = new AssetManager();
        manager.load("11.jpg", Texture.class);
        manager.load("a3.png", Texture.class);
        manager.load("a2.png", Texture.class);
        manager.finishLoading();
        generator = new FreeTypeFontGenerator(Gdx.files.internal("DejaVuSans.ttf"));

        // The screens set the fonts of these styles.
        style = new TextButton.TextButtonStyle();
        style.fontColor = Color.WHITE;
        yellowStyle = new TextButton.TextButtonStyle();
        yellowStyle.fontColor = Color.YELLOW;
        greenStyle = new TextButton.TextButtonStyle();
        greenStyle.fontColor = Color.GREEN;

        preferences = Gdx.app.getPreferences("gbupeng");
        levels = new Json().fromJson(Level[].class, Gdx.files.internal("levels.json"));
        for (Level l : levels) {
            l.passed = preferences.getBoolean(l.id, false);
        }
        peak = preferences.getInteger("peak", 0);
        lose = preferences.getBoolean("lose", false);
        setScreen(new MainMenuScreen(this));
    }

    /** A new font of the given pixel size. The caller disposes it. */
    public BitmapFont fontGeneration(int size) {
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;
        return generator.generateFont(parameter);
    }

    /** Ends the run: every level is unpassed again. The record, "peak", stays. */
    public void reset() {
        level = 0;
        lose = false;
        for (Level l : levels) {
            l.passed = false;
            preferences.remove(l.id);
        }
        preferences.remove("lose");
        preferences.remove("start");
        preferences.remove("id");
        preferences.flush();
    }

    @Override
    public void render() {
        ScreenUtils.clear(Color.BLACK);
        super.render();
    }

    @Override
    public void dispose() {
        super.dispose();
        sb.dispose();
        manager.dispose();
        generator.dispose();
    }
}
