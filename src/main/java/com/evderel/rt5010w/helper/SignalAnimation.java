/*
 * Copies the frames of a given AnimationDrawable and plays them either as an endless loop or once
 * up to a chosen frame, where it freezes. selectDrawable uses the unchosen, stopIndex and one-shot
 * flags to decide which frames are drawn.
 */
package com.evderel.rt5010w.helper;

import android.graphics.drawable.AnimationDrawable;

public class SignalAnimation extends AnimationDrawable {

    public static int FRAME_SIZE = 6;

    public SignalAnimation(AnimationDrawable src) {
        for (int i = 0; i < src.getNumberOfFrames(); i++) {
            addFrame(src.getFrame(i), src.getDuration(i));
        }
    }

    private boolean finished = false;

    @Override
    public void start() {
        // Stopping first makes the base start() restart from frame 0 even if the animation is
        // already running.
        stop();
        super.start();
        setUnchosen(true);
        setStopIndex(-1);
        setOneShot(false);
    }

    private IAnimationFinishListener animationFinishListener;

    public IAnimationFinishListener getAnimationFinishListener() {
        return animationFinishListener;
    }

    public void setAnimationFinishListener(IAnimationFinishListener animationFinishListener) {
        this.animationFinishListener = animationFinishListener;
    }

    @Override
    public boolean selectDrawable(int index) {
        boolean return_value = true;

        // When a stop target is set during a free loop, one-shot is switched on only when frame 0
        // comes round again, so the current pass finishes first.
        if (index == 0 && !unchosen) {
            setOneShot(true);
        }

        if (unchosen) {
            return_value = super.selectDrawable(index);
        } else {
            if (!isOneShot()) {
                return_value = super.selectDrawable(index);
            } else {
                // Frames past the target still take up their time but are not drawn: with six
                // frames, startToIndex(3) skips frames 4 and 5 and leaves frame 3 showing.
                if (index <= stopIndex) {
                    return_value = super.selectDrawable(index);
                }
            }
        }


        // Only free looping, with stopIndex at -1, reports frames to the listener.
        if (animationFinishListener != null && stopIndex == -1) {
            animationFinishListener.selectIndex(index);
        }

        return return_value;
    }

    int stopIndex = -1;

    public void setStopIndex(int stopIndex) {
        this.stopIndex = stopIndex;
    }

    boolean unchosen = true;

    public void setUnchosen(boolean unchosen) {
        this.unchosen = unchosen;
    }

    public void setStopTarget(int target) {
        setStopIndex(target);
        setUnchosen(false);
    }

    public void startToIndex(int index) {
        stop();
        start();
        setOneShot(true);
        setStopTarget(index);
    }

    public interface IAnimationFinishListener {
        void selectIndex(int index);
    }
}
