package app.filter.callback;

/**
 * 筛选菜单操作监听器
 * 用于通知菜单清空和应用操作
 */
public interface FilterActionListener {
    /**
     * 菜单清空操作回调
     */
    void onClear();
    
    /**
     * 菜单应用操作回调
     */
    void onApply();
}
