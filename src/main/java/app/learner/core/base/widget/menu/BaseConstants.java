package app.learner.core.base.widget.menu;

/**
 * Base of the constant holders of the filter menus (option codes and default titles); each
 * subclass keeps the values of one menu bar.
 */
public class BaseConstants {
}
