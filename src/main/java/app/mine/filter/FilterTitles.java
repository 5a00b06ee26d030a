package app.mine.filter;

/**
 * Default titles of the "mine" filter bar (MineFilterMenuView), one per menu: the time range.
 */
public class FilterTitles {

    public static String[] titles = {"时间筛选"};
}
