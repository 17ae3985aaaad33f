/*
 * A stateless empty class holding just a public no-argument constructor.
 */
package app.monitor;

public class EmptyHolderM {
  public EmptyHolderM() {
  }
}
