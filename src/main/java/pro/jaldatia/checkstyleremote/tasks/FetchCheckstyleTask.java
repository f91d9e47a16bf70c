/*
 * Overwrites the local rules file with the remote content, creating parent directories if needed.
 */
package pro.jaldatia.checkstyleremote.tasks;

import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.FileUtils;
import org.gradle.api.tasks.TaskAction;

public class FetchCheckstyleTask extends BaseRemoteCheckstyleTask {
  @TaskAction
  void doTask() throws IOException {
    FileUtils.copyURLToFile(new URL(checkstyleUrl), checkstyleLocalPath);
  }
}
