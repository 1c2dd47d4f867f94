/*
 * Stand-in for the Aliyun short-video SDK's effect description (no registry serves the SDK): a
 * filter or music resource path with an id, a time window in microseconds and a mix weight.
 */
package com.aliyun.svideo.sdk.external.struct.effect;

public class EffectBean {

    private int id;
    private String path;
    private long startTime;
    private long duration;
    private int weight;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
