/*
 * Store of files written from strings or bytes, listed whole or up to a limit, and deleted in
 * batches.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface FileStore {
  List<File> listFiles();
  void clear();
  boolean isEmpty();
  int size();
  List<File> listFiles(int max);
  void write(String contents) throws IOException;
  void delete(List<File> files);
  void write(byte[] value) throws IOException;

  boolean canStore(int size, int maxFiles);
}
