package pro.jaldatia.checkstyleremote;

import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.gradle.api.plugins.quality.Checkstyle;
import org.gradle.api.plugins.quality.CheckstylePlugin;

import pro.jaldatia.checkstyleremote.extensions.CheckstyleRemoteExtension;
import pro.jaldatia.checkstyleremote.tasks.CheckRemoteCheckstyleTask;
import pro.jaldatia.checkstyleremote.tasks.FetchCheckstyleTask;
import pro.jaldatia.checkstyleremote.tasks.configuration.CheckRemoteCheckstyleTaskConfiguration;
import pro.jaldatia.checkstyleremote.tasks.configuration.CheckstyleTaskConfiguration;
import pro.jaldatia.checkstyleremote.tasks.configuration.FetchRemoteCheckstyleTaskConfiguration;

public class CheckstyleRemotePlugin implements Plugin<Project> {
  @Override
  public void apply(Project project) {
    project.getPlugins().apply(CheckstylePlugin.class);
    // The configuration actions look this extension up by type after evaluation, so it must exist
    // by then.
    project.getExtensions()
        .create("checkstyleRemote", CheckstyleRemoteExtension.class);
    project.getTasks()
        .create("checkRemoteCheckstyle",
            CheckRemoteCheckstyleTask.class,
            new CheckRemoteCheckstyleTaskConfiguration(project));
    // No task here depends on fetchCheckstyle; it runs only when requested.
    project.getTasks()
        .create("fetchCheckstyle",
            FetchCheckstyleTask.class,
            new FetchRemoteCheckstyleTaskConfiguration(project));

    Checkstyle checkstyleTask = project.getTasks().create("checkstyle",
        Checkstyle.class,
        new CheckstyleTaskConfiguration(project));
    checkstyleTask.dependsOn("checkRemoteCheckstyle");

  }
}
