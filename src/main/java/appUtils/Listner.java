/*
 * Callback pair through which ParseUrl reports a parsed result or a failure value.
 */
package appUtils;

public interface Listner {
    public void onSuccess(Object result);
    public void onFail(Object result);

}
