/*
 * Moves a wheel toward a target scroll offset on each timer tick. Each tick advances totalScrollY
 * by a tenth of the distance still left, and the wheel's handler is messaged after every step.
 * When at most one unit remains, or a non-looping wheel would pass its first or last item, the
 * task calls cancelFuture on the wheel and stops.
 */
package com.lantedor.widget.wheelview.lib;

import java.util.TimerTask;

final class SmoothScrollTask extends TimerTask {

    final WheelView loopView;

    int realTotalOffset;
    int realOffset;
    int offset;

    SmoothScrollTask(WheelView loopview, int offset) {
        loopView = loopview;
        this.offset = offset;
        // Integer.MAX_VALUE marks that no tick has run yet, so the first run copies offset in as
        // the remaining distance.
        realTotalOffset = Integer.MAX_VALUE;
        realOffset = 0;
    }

    public final void run() {
        if (realTotalOffset == Integer.MAX_VALUE) {
            realTotalOffset = offset;
        }
        // Truncation gives the step. With 25 remaining, the step is 2 and 23 remain. Once fewer
        // than 10 remain, the step truncates to 0 and is forced to ±1, so the loop still ends.
        realOffset = (int) ((float) realTotalOffset * 0.1F);

        if (realOffset == 0) {

            if (realTotalOffset < 0) {
                realOffset = -1;
            } else {
                realOffset = 1;

            }

        }

        if (Math.abs(realTotalOffset) <= 1) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(3000);

        } else {
            loopView.totalScrollY += realOffset;
            // 这里如果不是循环模式，则点击空白位置需要回滚，不然就会停在空白处
            if (!loopView.isLoop) {
                float itemHeight = loopView.itemHeight;
                float top = (float) (-loopView.initPosition) * itemHeight;
                float bottom = (float) (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
                // The bounds are measured from initPosition. With initPosition 2 and itemHeight
                // 40, top is -80. The step that reached a bound is undone before stopping.
                if (loopView.totalScrollY <= top || loopView.totalScrollY >= bottom) {
                    loopView.totalScrollY -= realOffset;
                    loopView.cancelFuture();
                    loopView.handler.sendEmptyMessage(3000);
                    return;
                }
            }
            loopView.handler.sendEmptyMessage(1000);
            realTotalOffset = realTotalOffset - realOffset;
        }
    }

}
