package app.beauty.config;

/**
 * Colours, sizes and texts the beauty panels take from the host. Subclasses give the base palette
 * (DefaultResourceAdapter); the other members derive from it. Each member stands under the names
 * its callers use (getter and call forms).
 */
public abstract class ResourceAdapter {

    public abstract int getTipColor();

    public abstract int getTipTextColor();

    public abstract int getSelectedTextColor();

    public abstract int getTransparentColor();

    public abstract int getBackgroundColor();

    public abstract int getShadowColor();

    public abstract float getCornerRadius();

    public abstract float getStrokeWidth();

    public int selectedTextColor() {
        return getSelectedTextColor();
    }

    public float cornerRadius() {
        return getCornerRadius();
    }

    public float getDialogCornerRadius() {
        return getCornerRadius();
    }

    /** The icon of confirm dialogs; 0 for none. */
    public int getDialogIconRes() {
        return 0;
    }

    /** The accent colour: confirm buttons, progress bars, focus marks. */
    public int getPrimaryColor() {
        return getSelectedTextColor();
    }

    public int primaryColor() {
        return getPrimaryColor();
    }

    public int getThemeColor() {
        return getPrimaryColor();
    }

    public int getProgressColor() {
        return getPrimaryColor();
    }

    public int getDialogConfirmColor() {
        return getPrimaryColor();
    }

    public int getPositiveColor() {
        return getDialogConfirmColor();
    }

    public int dialogPositiveColor() {
        return getPrimaryColor();
    }

    public int getSecondaryColor() {
        return getTipColor();
    }

    public int secondaryColor() {
        return getSecondaryColor();
    }

    public int getNormalTextColor() {
        return 0xFFFFFFFF;
    }

    public int normalTextColor() {
        return getNormalTextColor();
    }

    public int getPrimaryTextColor() {
        return getTipTextColor();
    }

    public int getTipsTextColor() {
        return getTipTextColor();
    }

    public int getButtonTextColor() {
        return getTipTextColor();
    }

    public int getContentTextColor() {
        return getTipTextColor();
    }

    /** Background drawable ids; 0 keeps the layout's own. */
    public int getContentBackground() {
        return 0;
    }

    public int getArrowUpBackground() {
        return 0;
    }

    public int getDialogMaskColor(boolean landscape) {
        return 0xD8000000;
    }

    /** The confirm button's text of the panels' dialogs. */
    public abstract String getPositiveText();

    public String getActiveText() {
        return getPositiveText();
    }
}
