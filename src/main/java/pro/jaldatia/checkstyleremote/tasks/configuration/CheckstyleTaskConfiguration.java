package pro.jaldatia.checkstyleremote.tasks.configuration;

import org.gradle.api.Action;
import org.gradle.api.Project;
import org.gradle.api.plugins.quality.Checkstyle;

import pro.jaldatia.checkstyleremote.extensions.CheckstyleRemoteExtension;

public class CheckstyleTaskConfiguration implements Action<Checkstyle> {

  private Project project;

  public CheckstyleTaskConfiguration(Project project) {
    this.project = project;
  }

  @Override
  public void execute(Checkstyle checkstyleTask) {
    project.afterEvaluate(projectAfter -> {
      // getByType throws if the extension is absent, while the other configurations use
      // findByType.
      CheckstyleRemoteExtension extension = projectAfter
          .getExtensions()
          .getByType(CheckstyleRemoteExtension.class);

      if (extension.getIncludes() != null) {
        checkstyleTask.setIncludes(extension.getIncludes());
      }

      if (extension.getSource() != null) {
        checkstyleTask.setSource(extension.getSource());
      }

      if (extension.getClasspath() != null) {
        checkstyleTask.setClasspath(extension.getClasspath());
      }

      if (extension.getCheckstyleLocalPath() != null) {
        checkstyleTask.setConfigFile(extension.getCheckstyleLocalPath());
      }
    });

  }
}
