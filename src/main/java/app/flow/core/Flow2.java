/*
 * Abstract base implementing both Source and Stage for its output type; toString wraps the
 * subclass's describe() text in Flow[...].
 */
package app.flow.core;

public abstract class Flow2<Input, Output> implements Source<Output>, Stage<Output> {

    /**
     * Description used by toString().
     */
    public abstract String describe();

    @Override
    public String toString() {
        return "Flow[" + describe() + "]";
    }
}
