/*
 * Timer task that repaints the game canvas on each run and then sleeps for the shared delay, in
 * milliseconds.
 */
package unnamed;

import java.util.TimerTask;

public class GameTimer extends TimerTask {

    private GameCanvas canvas;

    public GameTimer(GameCanvas canvas) {
        this.canvas = canvas;
    }

	public static int delay = 0;

    public final void run() {
        canvas.repaint();
        try {
            Thread.sleep(delay);
        } catch (InterruptedException ex) {
        }

    }
}
