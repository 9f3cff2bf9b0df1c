package com.gardaza.gbupeng;

/**
 * One question of the quiz, read from levels.json. image is "" for a level without a picture, and
 * key equals the one answer that passes the level.
 */
public class Level {
    public String id;
    public String question;
    public String image = "";
    public String answer1, answer2, answer3, answer4;
    public String key;
    public boolean passed;
}
