package com.gardaza.gbupeng.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.gardaza.gbupeng.AnswerGame;

/** Starts the game in a desktop window the size of the screens' 550x800 world. */
public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Quiz");
        config.setWindowedMode(550, 800);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new AnswerGame(new DesktopAppodealController()), config);
    }
}
