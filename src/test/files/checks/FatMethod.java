package checks;

class Fat {
	void run(int n, String s) { // Noncompliant {{Extract some blocks of code from this method into new methods.checks.Fat.run}}
	}

	void run(long n, String s) {
	}

	void stop() { // Noncompliant
	}

	void stop(int n) {
	}
}
