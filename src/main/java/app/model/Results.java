/*
 * Groups an abstract base result type with empty success and failure subclasses nested inside it.
 */
package app.model;

/**
 * <ul>
 *     <li> 数据结果模型</li>
 * </ul>
 */
public class Results {
    public abstract static class BaseResult {
    }

    public static class SuccessResult extends BaseResult {

    }

    public static class FailureResult extends BaseResult {

    }


}
