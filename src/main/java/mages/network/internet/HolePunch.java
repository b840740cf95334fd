package mages.network.internet;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class HolePunch {

	public static void main(String[] args) throws IOException, InterruptedException, ExecutionException {
	}

}
