/*
 * Configures the fetch task with the shared hook only. It gets the URL, the local path and the
 * local-file existence check, but no abort flag.
 */
package pro.jaldatia.checkstyleremote.tasks.configuration;

import org.gradle.api.Action;
import org.gradle.api.Project;

import pro.jaldatia.checkstyleremote.tasks.FetchCheckstyleTask;

public class FetchRemoteCheckstyleTaskConfiguration implements Action<FetchCheckstyleTask> {

  private Project project;

  public FetchRemoteCheckstyleTaskConfiguration(Project project) {
    this.project = project;
  }

  @Override
  public void execute(FetchCheckstyleTask task) {
    RemoteCheckstyleTaskConfigurationBase.execute(project, task);
  }
}
