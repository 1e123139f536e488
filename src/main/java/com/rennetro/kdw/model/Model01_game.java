/*
 * Read-only game entry. The constructor sets all six fields, and only getters are exposed, so
 * values cannot change after construction. toString prints each field in quotes in the form
 * Model01_game{id='…', name='…', …} for logging.
 */
package com.rennetro.kdw.model;

public class Model01_game {

    private String id;
    private String name;
    private String type;
    private String intro;
    private String icon;
    private String gameClass;

    public Model01_game(String id, String name, String type, String intro, String icon, String gameClass) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.intro = intro;
        this.icon = icon;
        this.gameClass = gameClass;
    }

    /**
     * Concatenation turns a null field into the text null inside the quotes, so a missing name
     * prints as name='null'.
     */
    @Override
    public String toString() {
        return "Model01_game{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", intro='" + intro + '\'' +
                ", icon='" + icon + '\'' +
                ", gameClass='" + gameClass + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getIntro() {
        return intro;
    }

    public String getIcon() {
        return icon;
    }

    public String getGameClass() {
        return gameClass;
    }

}
