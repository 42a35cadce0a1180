/*
 * Holds one station's fields and the raw JSON object they came from, all passed in once through
 * the constructor. The playing flag is the only field that can change afterwards, through
 * setPlaying.
 */
package in.cyrilin;

import org.json.JSONObject;

/**
 * One station row of the songs list, as read from the STATIONS array.
 */
public class Songs_ListPOJO {
    private int id;
    private String name, type, status, link, linkType, imageUrl;
    /**
     * The only mutable state; every other field keeps the value the constructor gave it.
     */
    private boolean isPlaying;
    private JSONObject jsonObject;

    public Songs_ListPOJO(int id, String name, String type, String status, String link, String linkType, String imageUrl, boolean isPlaying, JSONObject jsonObject) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.status = status;
        this.link = link;
        this.linkType = linkType;
        this.imageUrl = imageUrl;
        this.isPlaying = isPlaying;
        this.jsonObject = jsonObject;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
