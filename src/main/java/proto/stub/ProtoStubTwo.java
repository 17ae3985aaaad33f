/*
 * Empty class with no fields or methods.
 */
package proto.stub;

public class ProtoStubTwo {
}
