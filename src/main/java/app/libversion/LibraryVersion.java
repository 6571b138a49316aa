/*
 * Immutable pair of a library name and a version string. Either value being null is rejected at
 * construction. Provides value equality, a matching hash and a brace-style string form.
 */
package app.libversion;

import text.TextJoiner;

public final class LibraryVersion {
  public final String libraryName;
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    // Each null check throws NullPointerException naming its field, so a bad argument fails here
    // rather than later in equals or hashCode.
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      LibraryVersion that = (LibraryVersion) o;
      return libraryName.equals(that.libraryName) && version.equals(that.version);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // 0xf4243 equals 1000003. The name hash is XORed with it, multiplied by 1000003, then XORed
    // with the version hash, so both fields affect the result.
    return (libraryName.hashCode() ^ 0xf4243) * 1000003 ^ version.hashCode();
  }

  @Override
  public final String toString() {
    return TextJoiner.join(
        new StringBuilder("LibraryVersion{libraryName=").append(libraryName).append(", version="),
        version,
        "}");
  }
}
