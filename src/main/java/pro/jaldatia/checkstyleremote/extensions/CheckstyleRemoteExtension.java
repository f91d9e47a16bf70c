package pro.jaldatia.checkstyleremote.extensions;

import java.io.File;

import org.gradle.api.file.FileCollection;

public class CheckstyleRemoteExtension {
  private String checkstyleUrl = null;
  private File checkstyleLocalPath = null;
  private String source = null;
  private Iterable<String> includes = null;
  private FileCollection classpath = null;

  public boolean isAbortOnRemoteChanges() {
    return abortOnRemoteChanges;
  }

  public void setAbortOnRemoteChanges(boolean abortOnRemoteChanges) {
    this.abortOnRemoteChanges = abortOnRemoteChanges;
  }

  /**
   * Defaults to false, so a remote mismatch only prints a warning unless the build script sets
   * this.
   */
  private boolean abortOnRemoteChanges = false;

  public String getCheckstyleUrl() {
    return checkstyleUrl;
  }

  public void setCheckstyleUrl(String checkstyleUrl) {
    this.checkstyleUrl = checkstyleUrl;
  }

  public File getCheckstyleLocalPath() {
    return checkstyleLocalPath;
  }

  public void setCheckstyleLocalPath(File checkstyleLocalPath) {
    this.checkstyleLocalPath = checkstyleLocalPath;
  }

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public Iterable<String> getIncludes() {
    return includes;
  }

  public void setIncludes(Iterable<String> includes) {
    this.includes = includes;
  }

  public FileCollection getClasspath() {
    return classpath;
  }

  public void setClasspath(FileCollection classpath) {
    this.classpath = classpath;
  }
}
