/*
 * Shared state for the remote tasks: the remote URL and the local file, both filled in after
 * evaluation. The fields are package-private so that subclasses read them directly.
 */
package pro.jaldatia.checkstyleremote.tasks;

import java.io.File;

import org.gradle.api.DefaultTask;
import org.gradle.api.tasks.Input;
import org.gradle.api.tasks.InputFile;

public abstract class BaseRemoteCheckstyleTask extends DefaultTask {
  String checkstyleUrl;
  File checkstyleLocalPath;

  @Input
  public String getCheckstyleUrl() {
    return checkstyleUrl;
  }

  public void setCheckstyleUrl(String checkstyleUrl) {
    this.checkstyleUrl = checkstyleUrl;
  }

  @InputFile
  public File getCheckstyleLocalPath() {
    return checkstyleLocalPath;
  }

  public void setCheckstyleLocalPath(File checkstyleLocalPath) {
    this.checkstyleLocalPath = checkstyleLocalPath;
  }
}
