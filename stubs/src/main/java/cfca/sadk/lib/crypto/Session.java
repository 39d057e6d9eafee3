/*
 * Stand-in for the maker's crypto toolkit (not available here): a session on a crypto device.
 */
package cfca.sadk.lib.crypto;

public interface Session {
}
