package pro.jaldatia.checkstyleremote.tasks.configuration;

import java.io.File;

import org.gradle.api.Project;

import pro.jaldatia.checkstyleremote.extensions.CheckstyleRemoteExtension;
import pro.jaldatia.checkstyleremote.tasks.BaseRemoteCheckstyleTask;

public class RemoteCheckstyleTaskConfigurationBase {


  public static void execute(Project project, BaseRemoteCheckstyleTask task) {
    // Runs after the build script so the extension holds its final values.
    project.afterEvaluate(afterProject -> {
      CheckstyleRemoteExtension extension = afterProject
          .getExtensions()
          .findByType(CheckstyleRemoteExtension.class);

      File localCheckstyle = extension.getCheckstyleLocalPath();

      task.setCheckstyleUrl(extension.getCheckstyleUrl());
      task.setCheckstyleLocalPath(localCheckstyle);

      // Checked for both remote tasks, so even fetchCheckstyle needs an existing, possibly empty,
      // file; an unset path counts as missing. Failing here fails project configuration, so every
      // build of this project stops.
      if (localCheckstyle == null || !localCheckstyle.exists()) {
        System.out.println("You have to have at least empty local checkstyle file");
        throw new Error("Local checkstyle file does not exist");
      }
    });

  }
}
