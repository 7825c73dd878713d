/*
 * Wraps a map of named start arguments that view models read by key.
 */
package args

class StartArgs(val map: Map<String, Any?>)
