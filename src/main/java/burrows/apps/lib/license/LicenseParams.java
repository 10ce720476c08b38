/*
 * Holds the three values the licence check is set up from; the fields are public and mutable, and
 * stay null until a caller fills them.
 */
package burrows.apps.lib.license;

/**
 * What the license check needs from the app: its package name, public key and salt.
 */
public final class LicenseParams {

  public String packageName;
  public String publicKey;
  public byte[] salt;
}
