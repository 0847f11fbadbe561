/*
 * Concrete EventBase with no members of its own, for events that need no extra behaviour.
 */
package unnamed;

class DefaultEvent extends EventBase {
  
}
