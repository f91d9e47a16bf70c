/*
 * Configures the comparison task. It first adds the shared hook that copies the URL and path and
 * checks that the local file exists. Then it adds a second after-evaluation hook that carries the
 * abort flag over.
 */
package pro.jaldatia.checkstyleremote.tasks.configuration;

import org.gradle.api.Action;
import org.gradle.api.Project;

import pro.jaldatia.checkstyleremote.extensions.CheckstyleRemoteExtension;
import pro.jaldatia.checkstyleremote.tasks.CheckRemoteCheckstyleTask;

public class CheckRemoteCheckstyleTaskConfiguration implements Action<CheckRemoteCheckstyleTask> {

  private Project project;

  public CheckRemoteCheckstyleTaskConfiguration(Project project) {
    this.project = project;
  }

  @Override
  public void execute(CheckRemoteCheckstyleTask task) {
    RemoteCheckstyleTaskConfigurationBase.execute(project, task);

    // Registered after the shared hook, so it runs after the local-file check.
    project.afterEvaluate(afterProject -> {
      CheckstyleRemoteExtension extension = afterProject
          .getExtensions()
          .findByType(CheckstyleRemoteExtension.class);
      // Only true is copied over; false leaves the task's own default, which is also false.
      if (extension.isAbortOnRemoteChanges()) {
        task.setAbortOnRemoteChanges(true);
      }
    });


  }
}
