package com.sysaza.live.ui.register.view;

/**
 * RegisterViewPresenter under the name the presenter implements.
 */
public interface RegisterContract extends RegisterViewPresenter {
}
