/*
 * Contract for sending a list of files in one call, returning a boolean outcome.
 */
package unnamed;

import java.io.File;
import java.util.List;

public interface FileSender {

    boolean send(List<File> files);

}
