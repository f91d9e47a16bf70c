/*
 * Downloads the remote rules into the task's temporary directory and compares its bytes with the
 * local file. A difference either prints a warning or stops the build, depending on the abort
 * flag.
 */
package pro.jaldatia.checkstyleremote.tasks;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.FileUtils;
import org.gradle.api.tasks.Input;
import org.gradle.api.tasks.TaskAction;

public class CheckRemoteCheckstyleTask extends BaseRemoteCheckstyleTask {

  public boolean isAbortOnRemoteChanges() {
    return abortOnRemoteChanges;
  }

  public void setAbortOnRemoteChanges(boolean abortOnRemoteChanges) {
    this.abortOnRemoteChanges = abortOnRemoteChanges;
  }

  @Input
  private boolean abortOnRemoteChanges = false;

  @TaskAction
  void doTask() throws IOException {

    File temporaryFile = new File(getTemporaryDir(), "checkstyle.xml");
    if (!temporaryFile.exists()) {
      temporaryFile.createNewFile();
    }

    // Overwrites the temporary copy on every run, so the comparison always uses fresh remote
    // content.
    FileUtils.copyURLToFile(new URL(checkstyleUrl), temporaryFile);

    if (!FileUtils.contentEquals(checkstyleLocalPath, temporaryFile)) {
      if (abortOnRemoteChanges) {
        throw new Error("There are changes in remote checkstyle file!");
      } else {
        System.out.println("WARNING! Remote checkstyle differs from the local!");
      }
    }
  }
}
