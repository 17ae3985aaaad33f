/*
 * Declares BeautyStub, an empty class with no members, state or behavior.
 */
package beauty.stub

class BeautyStub
