import java.io.IOException;

/**
 * One set of the stand-in's pages. Every class named ...Pages in this folder is one; the stand-in
 * asks them in name order and the first that serves the request answers it.
 */
public interface Pages {
	boolean serve(Req r) throws IOException;
}
