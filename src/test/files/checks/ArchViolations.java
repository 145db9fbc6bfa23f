package checks;

class View { // Noncompliant {{Refactor so that dependencies comply with Architecture Diagram(s). Remove dependency in checks.View on projectKey.checks.Store layers}}
	void show(Store store, int n) { // Noncompliant {{Refactor so that dependencies comply with Architecture Diagram(s). Remove dependency in checks.View.show on projectKey.checks.Store layers}}
		store.count = n; // Noncompliant {{Refactor so that dependencies comply with Architecture Diagram(s). Remove dependency in checks.View.count on projectKey.checks.Store.count layers}}
	}

	void show(Store store, long n) {
	}

	static class Inner {
	}

	void reset(Store store) {
		store.count = 0; // Noncompliant {{Refactor so that dependencies comply with Architecture Diagram(s). Remove dependency in checks.View.count on projectKey.checks.Store.count layers}}
	}
}

class Store {
	int count;
}
