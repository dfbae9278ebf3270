/*
 * One step of a motion sequence holding a linear and an angular value, a time, a type and an id.
 * Frames sort by id.
 */
package com.rendato.acattsandroidsdkdemo;

public class MotionFrame implements Comparable<MotionFrame> {

    int linear;
    int angular;
    int time;
    int id;
    int type;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

   
    /**
     * Orders frames by ascending id; equal ids compare as 0, so sorting keeps no guaranteed order
     * among them.
     */
    @Override
    public int compareTo(MotionFrame m) {
        if (getId() > m.getId()) {
            return 1;
        } else if (getId() < m.getId()) {
            return -1;
        } else {
            return 0;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * setVelocity, setPosition and setPoint all write the same linear and angular fields, so the
     * last call wins whichever name it used.
     */
    public void setVelocity(int speed, int turn) {
        linear = speed;
        angular = turn;
    }

    public void setPosition(int dist, int turn) {
        linear = dist;
        angular = turn;
    }

    public void setPoint(int x, int y) {
        linear = x;
        angular = y;
    }

    public int getLinear() {
        return linear;
    }

    public void setLinear(int linear) {
        this.linear = linear;
    }

    public int getAngular() {
        return angular;
    }

    public void setAngular(int angular) {
        this.angular = angular;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
