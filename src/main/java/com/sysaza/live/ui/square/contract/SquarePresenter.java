/*
 * Presenter contract whose single call loads one page of square feed rows for a list type.
 */
package com.sysaza.live.ui.square.contract;

import com.sysaza.live.base.Presenter;

public interface SquarePresenter extends Presenter<SquareView> {
    // 加载集合数据
    void loadSquareList(int pageIndex, int pageSize, int type, boolean refresh);
}
