/*
 * Holds one video row's fields, set once by the constructor, with no setters; getTitle returns the
 * name field.
 */
package in.cyrilin;

import org.json.JSONObject;

/**
 * One row of the videos list, as read from the VIDEOS array. videoUrl holds the LINK value, the
 * video's id.
 */
public class Videos_ListPOJO {
    private String id, name, type, timing, imageUrl, videoUrl;
    private JSONObject jsonObject;

    public Videos_ListPOJO(String id, String name, String type, String timing, String imageUrl, String videoUrl, JSONObject jsonObject) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.timing = timing;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.jsonObject = jsonObject;
    }

    public String getTitle() {
        return name;
    }

    public String getTiming() {
        return timing;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Despite its name, this returns the id rather than a playable address, so a caller must build
     * the address itself.
     */
    public String getVideoUrl() {
        return videoUrl;
    }
}
