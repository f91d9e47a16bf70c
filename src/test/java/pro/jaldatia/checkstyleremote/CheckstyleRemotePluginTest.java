package pro.jaldatia.checkstyleremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.gradle.api.Action;
import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.api.file.FileCollection;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.plugins.quality.Checkstyle;
import org.gradle.api.plugins.quality.CheckstylePlugin;
import org.gradle.testfixtures.ProjectBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pro.jaldatia.checkstyleremote.extensions.CheckstyleRemoteExtension;

public class CheckstyleRemotePluginTest {
  /**
   * This is the exact text expected when contents differ. Tests match it as a substring of the
   * captured output.
   */
  private static final String WARNING = "WARNING! Remote checkstyle differs from the local!";

  /**
   * A fresh folder per test keeps each test's projects and remote files apart.
   */
  @Rule
  public TemporaryFolder temporaryFolder = new TemporaryFolder();

  @Test
  public void applyAddsExtensionAndTasks() throws IOException {
    Project project = project();

    assertNotNull(project.getExtensions().findByName("checkstyleRemote"));
    assertTrue(project.getPlugins().hasPlugin(CheckstylePlugin.class));
    assertNotNull(project.getTasks().findByName("fetchCheckstyle"));
    assertNotNull(project.getTasks().findByName("checkRemoteCheckstyle"));
    Task checkstyle = project.getTasks().getByName("checkstyle");
    assertTrue(checkstyle instanceof Checkstyle);
    // The dependency is checked by task name, so the comparison is wired to run before style
    // checking.
    assertTrue(checkstyle.getDependsOn().contains("checkRemoteCheckstyle"));
  }

  @Test
  public void fetchCheckstyleReplacesLocalWithRemote() throws IOException {
    Project project = project();
    // The local file starts empty, so after fetching it must hold exactly the remote text.
    CheckstyleRemoteExtension extension = configure(project, "<remote/>", "");

    run(project, "fetchCheckstyle");

    assertEquals("<remote/>", read(extension.getCheckstyleLocalPath()));
  }

  @Test
  public void checkRemoteCheckstyleWarnsOnlyWhenRemoteDiffers() throws IOException {
    Project same = project();
    configure(same, "<same/>", "<same/>");
    // Identical contents must print nothing at all, because run returns the whole trimmed output.
    assertEquals("", run(same, "checkRemoteCheckstyle"));

    Project differing = project();
    CheckstyleRemoteExtension extension = configure(differing, "<remote/>", "<local/>");
    assertTrue(run(differing, "checkRemoteCheckstyle").contains(WARNING));
    // A warning alone must leave the local file untouched.
    assertEquals("<local/>", read(extension.getCheckstyleLocalPath()));
  }

  @Test
  public void checkRemoteCheckstyleFailsOnDifferenceWhenAborting() throws IOException {
    Project project = project();
    configure(project, "<remote/>", "<local/>").setAbortOnRemoteChanges(true);

    try {
      run(project, "checkRemoteCheckstyle");
      fail("a differing remote should fail the task");
    } catch (Error expected) {
      assertEquals("There are changes in remote checkstyle file!", expected.getMessage());
    }
  }

  @Test
  public void checkstyleTakesSetSettingsAndKeepsItsOwnOtherwise() throws IOException {
    Project configured = project();
    CheckstyleRemoteExtension extension = configure(configured, "<remote/>", "<local/>");
    File source = temporaryFolder.newFolder("src");
    File javaFile = new File(source, "A.java");
    javaFile.createNewFile();
    extension.setSource(source.getPath());
    extension.setIncludes(Collections.singletonList("**/*.java"));
    extension.setClasspath(configured.files("classes"));
    ((ProjectInternal) configured).evaluate();

    // After evaluation, the extension's config file, source, includes and classpath must appear on
    // the task.
    Checkstyle checkstyle = (Checkstyle) configured.getTasks().getByName("checkstyle");
    assertEquals(extension.getCheckstyleLocalPath(), checkstyle.getConfigFile());
    // The extension was given a directory, and the task resolves it to the single file A.java
    // inside it.
    assertEquals(Collections.singleton(javaFile), checkstyle.getSource().getFiles());
    assertEquals(Collections.singleton("**/*.java"), checkstyle.getIncludes());
    assertEquals(extension.getClasspath(), checkstyle.getClasspath());

    // This project leaves those extension settings unset, so values set directly on the task must
    // survive evaluation.
    Project unset = project();
    configure(unset, "<remote/>", "<local/>");
    Checkstyle own = (Checkstyle) unset.getTasks().getByName("checkstyle");
    own.setSource(source);
    own.setIncludes(Collections.singletonList("**/*.java"));
    FileCollection classpath = unset.files("own");
    own.setClasspath(classpath);
    ((ProjectInternal) unset).evaluate();
    assertEquals(Collections.singleton(javaFile), own.getSource().getFiles());
    assertEquals(Collections.singleton("**/*.java"), own.getIncludes());
    assertEquals(classpath, own.getClasspath());
  }

  @Test
  public void missingLocalFileFailsConfiguration() throws IOException {
    Project missing = project();
    // One project deletes the local file and the other clears its path, and both must fail with
    // the same message.
    configure(missing, "<remote/>", "").getCheckstyleLocalPath().delete();
    Project unset = project();
    configure(unset, "<remote/>", "").setCheckstyleLocalPath(null);

    for (Project project : Arrays.asList(missing, unset)) {
      try {
        ((ProjectInternal) project).evaluate();
        fail("configuration should fail without a local file");
      } catch (Throwable expected) {
        // The failure may arrive wrapped, so the loop walks to the innermost cause. A fail() error
        // has no cause and a different message, so it still fails.
        Throwable cause = expected;
        while (cause.getCause() != null) {
          cause = cause.getCause();
        }
        assertEquals("Local checkstyle file does not exist", cause.getMessage());
      }
    }
  }

  private Project project() throws IOException {
    Project project = ProjectBuilder.builder().withProjectDir(temporaryFolder.newFolder()).build();
    project.getPluginManager().apply("pro.jaldatia.checkstyleremote");
    return project;
  }

  /** Points the extension at a file: URL holding remote and an existing local file. */
  private CheckstyleRemoteExtension configure(Project project, String remote, String local)
      throws IOException {
    // The remote file lives outside the project directory, so it cannot collide with the local
    // file.
    File remoteFile = new File(temporaryFolder.newFolder(), "checkstyle.xml");
    Files.write(remoteFile.toPath(), remote.getBytes(StandardCharsets.UTF_8));
    File localFile = project.file("config/checkstyle.xml");
    localFile.getParentFile().mkdirs();
    Files.write(localFile.toPath(), local.getBytes(StandardCharsets.UTF_8));
    CheckstyleRemoteExtension extension =
        project.getExtensions().getByType(CheckstyleRemoteExtension.class);
    // A file: URL lets the fetch run without network access.
    extension.setCheckstyleUrl(remoteFile.toURI().toURL().toString());
    extension.setCheckstyleLocalPath(localFile);
    return extension;
  }

  /** Evaluates the project, runs the task's actions and returns what they printed. */
  private String run(Project project, String taskName) {
    ((ProjectInternal) project).evaluate();
    Task task = project.getTasks().getByName(taskName);
    // System.out is saved so the finally block restores it even when an action throws, as in the
    // aborting test.
    PrintStream standardOut = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      // Running the actions directly bypasses the task graph, so dependencies are not executed
      // first.
      for (Action<? super Task> action : task.getActions()) {
        action.execute(task);
      }
    } finally {
      System.setOut(standardOut);
    }
    // Trimming makes silent tasks compare equal to the empty string and drops the warning's line
    // break.
    return printed.toString().trim();
  }

  private static String read(File file) throws IOException {
    // Decoding as UTF-8 matches the encoding used when configure wrote the files.
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
  }
}
