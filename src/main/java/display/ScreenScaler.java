/*
 * One shared scaler is made on first use; its size fields start at 0, so both scales give 0 until
 * a caller sets them.
 */
package display;

/**
 * Scales sizes given for a 720 x 1280 px screen to the screen whose metrics are set in
 * screenWidth and screenHeight.
 */
public class ScreenScaler {
    private static ScreenScaler instance;

    public int screenWidth;
    public int screenHeight;

    public static ScreenScaler getInstance() {
        if (instance == null) {
            instance = new ScreenScaler();
        }
        return instance;
    }

    public int scaleWidth(int px) {
        // Multiplying before dividing keeps integer precision: on a 1080 px wide screen, 200 px
        // gives 216000 / 720 = 300.
        return screenWidth * px / 720;
    }

    public int scaleHeight(int px) {
        return screenHeight * px / 1280;
    }
}
