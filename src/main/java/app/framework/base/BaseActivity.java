/*
 * Abstract base that declares no members of its own, so subclasses get only the behavior of
 * lib.fragment.BaseFragment.
 */
package app.framework.base;

public abstract class BaseActivity extends lib.fragment.BaseFragment {
}
