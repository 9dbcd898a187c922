/**
 * Declares the module; java.desktop supplies the AWT and Swing classes.
 */
module SwingUI {
    requires java.desktop;
}
