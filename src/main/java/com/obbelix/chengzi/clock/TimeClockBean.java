/*
 * Serializable value object holding the state of a work/rest countdown: the current time type, the
 * total remaining time, the work and rest lengths, and whether the countdown has started. It only
 * stores what callers pass through its constructor and setters. It does no checks and derives no
 * values, so keeping the fields consistent is up to the callers.
 */
package com.obbelix.chengzi.clock;

import java.io.Serializable;

public class TimeClockBean implements Serializable {
    /**
     * 当前时间类型
     */
    private int curr_time_type;
    /**
     * 总剩余时间
     */
    private long surplus_time;
    /**
     * 工作时间
     */
    private long work_time;
    /**
     * 休息时间
     */
    private long rest_time;
    /**
     * 倒数计时是否已经开始
     */
    private boolean timing;

    /**
     * Takes all five fields in one call, so a complete state can be built at once; nothing is
     * validated, e.g. a negative surplus_time is kept as given.
     */
    public TimeClockBean(int curr_time_type, long surplus_time, long work_time, long rest_time, boolean timing) {
        this.curr_time_type = curr_time_type;
        this.surplus_time = surplus_time;
        this.work_time = work_time;
        this.rest_time = rest_time;
        this.timing = timing;
    }

    @Override
    public String toString() {
        // Lists all five fields in declaration order inside TimeClockBean{...}.
        return "TimeClockBean{" +
                "curr_time_type=" + curr_time_type +
                ", surplus_time=" + surplus_time +
                ", work_time=" + work_time +
                ", rest_time=" + rest_time +
                ", timing=" + timing +
                '}';
    }

    public int getCurr_time_type() {
        return curr_time_type;
    }

    public void setCurr_time_type(int curr_time_type) {
        this.curr_time_type = curr_time_type;
    }

    public long getSurplus_time() {
        return surplus_time;
    }

    public void setSurplus_time(long surplus_time) {
        this.surplus_time = surplus_time;
    }

    public long getWork_time() {
        return work_time;
    }

    public void setWork_time(long work_time) {
        this.work_time = work_time;
    }

    public long getRest_time() {
        return rest_time;
    }

    public void setRest_time(long rest_time) {
        this.rest_time = rest_time;
    }

    public boolean isTiming() {
        return timing;
    }

    public void setTiming(boolean timing) {
        this.timing = timing;
    }
}
